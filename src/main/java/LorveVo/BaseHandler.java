/*
 * Base of the handlers; it holds no state or behaviour of its own.
 */
package LorveVo;

abstract class BaseHandler {
}
