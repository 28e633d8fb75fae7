/*
 * Holds fixed strings for the profile operation: an admin user name and rsb-style markup declaring
 * its namespace, its action input (get, update, delete or replace, default get) and its wildcard
 * profile input and output.
 */
package LorveVo;

class ProfileOpsConstants
{

    public static final String adminUser = "admin";

    public static final String profileNamespace = "<ns prefix='profile' name='http://www.vendor.example/ns?ProfileOps/v1'/>";
    public static final String actionInput = "<input name=action desc='The action to be performed on the profile.' values='get, update, delete, replace' default='get' req='true'/>";
    public static final String profileInput = "<input name=profile:* desc='The profile attribute to be manipulated.'/>";
    public static final String profileOutput = "<output name=profile:* desc='The profile as a result of the action.'/>";

}
