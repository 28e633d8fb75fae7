/*
 * An abstract subclass of CryptoBase that declares no members of its own.
 */
package LorveVo;

public abstract class BaseDataSource extends CryptoBase {
}
