/*
 * DsaKeySpec under the name the DSA public key decoder extends.
 */
package LorveVo;

class DsaKeyMaterial extends DsaKeySpec {
}
