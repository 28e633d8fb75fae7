/*
 * Holds a name, its prefix and the SchemaType handler bound to them.
 */
package LorveVo;

class NamedBinding {
  public String name;
  public String prefix;
  public SchemaType handler;
}
