package LorveVo;

/**
 * A handler that adds nothing to its base class.
 */
class NoOpHandler extends HandlerBase {
}
