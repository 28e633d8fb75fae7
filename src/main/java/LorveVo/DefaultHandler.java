/*
 * Adds nothing to BaseHandler, so it behaves exactly as BaseHandler.
 */
package LorveVo;

class DefaultHandler extends BaseHandler
{
}
