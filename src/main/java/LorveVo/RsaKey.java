/*
 * RsaPrivateKey under the name PkcsRsaKey extends.
 */
package LorveVo;

class RsaKey extends RsaPrivateKey {
}
