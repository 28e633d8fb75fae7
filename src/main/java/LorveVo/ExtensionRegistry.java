/*
 * The extensions the host registers, by name and extension type (ExtensionLoader's TYPE_
 * constants). Names match exactly; ExtensionLoader tries the other spellings.
 */
package LorveVo;

import java.util.Hashtable;

public class ExtensionRegistry
{
    private Hashtable entries = new Hashtable();

    public void register(String name, int type, FunctionEntry entry)
    {
        entries.put(type + ":" + name, entry);
    }

    public FunctionEntry find(String name, int type)
    {
        return (FunctionEntry) entries.get(type + ":" + name);
    }
}
