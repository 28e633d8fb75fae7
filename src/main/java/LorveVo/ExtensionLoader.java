/*
 * Resolves extension names to objects through the registry held by the RenderContext. The typed
 * getters each call lookupObject with one of the TYPE_ constants, cast the result, and turn a null
 * into a DataItemException. getFunction instead finds a registry entry and then a method on its
 * class. lookupObject tries several spellings of the name, then either instantiates the entry's
 * implementing class or builds a NamespaceFormatter from the entry's prefix and URI.
 */
package LorveVo;

import java.lang.reflect.Method;

/**
 * Extension loader.
 */
public class ExtensionLoader
{
    /**
     * Operation extension
     */
    public static final int TYPE_OPERATION = 1;
    /**
     * Formatter extension
     */
    public static final int TYPE_FORMATTER = 2;
    /**
     * Item formatter extension
     */
    public static final int TYPE_ITEM_FORMATTER = 3;
    /**
     * Feed formatter extension
     */
    public static final int TYPE_FEED_FORMATTER = 4;

    /**
     * Prefixes put in front of a formatter name during lookup, chosen in lookupObject by the
     * extension type.
     */
    public static final String FORMATTER_PREFIX	 		= "rssbus.formatters.";
    public static final String ITEM_FORMATTER_PREFIX	= "rssbus.itemformatters.";
    public static final String FEED_FORMATTER_PREFIX	= "rssbus.feedformatters.";

    /**
     * Set only by the three-argument constructor and null after the no-argument one; loadClass and
     * lookupObject write failures to it.
     */
    private ErrorLog log;

    /**
     * Instantiate a Java Class given its class type.
     * @param type          The Java Class type to instantiate.
     * @return              The Java Class instance.
     * @throws InstantiationException Instantiation exception.
     * @throws IllegalAccessException Illegal Access exception.
     */
    public static Object instantiate(Class type) 
    	throws InstantiationException, IllegalAccessException
    {
        // Uses the class's no-argument constructor; lookupObject catches whatever this throws and
        // wraps it.
        return type.newInstance();
    }

    /**
     * Constructor
     */
    public ExtensionLoader()
    {
    }

    /**
     * Constructor
     * @param extensionFile                 Not used.
     * @param reportMissingExtensionError   Not used.
     * @param log                           The error log.
     */
    public ExtensionLoader(String extensionFile, boolean reportMissingExtensionError, ErrorLog log)
    {
        this.log = log;
    }

    /**
     * Load a class by its name
     * @param className the class name
     * @return the loaded class, or null if it was not found
     */
    Class loadClass(String className)
    {
		try {
			// Initializes the class and uses the class loader that loaded ExtensionLoader, so
			// extension classes must be visible to that loader.
			return Class.forName(className, 
	                              true, 
	                              this.getClass().getClassLoader());
		}  catch (ClassNotFoundException e) {
			// A missing class is logged and reported as null rather than thrown.
			if (log != null) log.error("Error while looking up extension class", e);
			return null;
		}

    }

    /**
     * Find a Feed formatter given a feed formatter's name.
     * @param name          The feed formatter's name.
     * @param context       The render context.
     * @return              The feed formatter instance.
     * @throws DataItemException When the formatter could not be found
     */
    public FeedFormatter getFeedFormatter(
                String name, RenderContext context) throws DataItemException
    {
        // lookupObject returns null either when no registry entry matches or when the entry has
        // neither an implementing class nor both a prefix and a URI; both cases become the same
        // not-found error.
        Object ob = lookupObject(name, TYPE_FEED_FORMATTER, context);
        if  (ob == null)
             throw new DataItemException(
                 "rsb:load_formatter", 
                 "The formatter '" + name +"' could not be found.");
        else
        	return (FeedFormatter)ob;
    }

    /**
     * Find a Formatter given a formatter's name.
     * @param name          The formatter's name.
     * @param context       The render context.
     * @return              The formatter instance.
     * @throws DataItemException When the formatter could not be found
     */
    public FormatterFunction getFormatter(String name, RenderContext context) throws DataItemException
    {
        Object ob = lookupObject(name, TYPE_FORMATTER, context);
        if  (ob == null)
             throw new DataItemException(
                 "rsb:load_formatter", 
                 "The formatter '" + name +"' could not be found.");
        else        	
        	return (FormatterFunction)ob;
    }

    /**
     * Find an Item formatter given an item formatter's name.
     * @param name          The item formatter's name.
     * @param context       The render context.
     * @return              The item formatter instance.
     * @throws DataItemException When the formatter could not be found
     */
    public ItemFormatter getItemFormatter(
            String name, RenderContext context) throws DataItemException
    {
        Object ob = lookupObject(name, TYPE_ITEM_FORMATTER, context);
        if  (ob == null)
             throw new DataItemException(
                 "rsb:load_formatter", 
                 "The formatter '" + name +"' could not be found.");
        else        	
        	return (ItemFormatter)ob;
    }

    /**
     * Find an Operation given an operation's name.
     * @param name          The operation's name.
     * @param context       The render context.
     * @return              The operation instance.
     * @throws DataItemException When the operation could not be found
     */
    public Operation getOperation(String name, RenderContext context) throws DataItemException
    {
        Object ob = lookupObject(name, TYPE_OPERATION, context);
        if (ob == null)
            throw new DataItemException(
                "rsb:load_operation", 
                "The operation '" + name +"' could not be found.");
        else
        	return (Operation) ob;
    }

    /**
     * Find a function method given its class name and method name.
     * @param className     The name of the class.
     * @param methodName    The name of the method.
     * @param paramTypes    The type of the parameters.
     * @param context       The render context.
     * @return              The method.
     * @throws DataItemException When the function could not be found
     */
    public Method getFunction(
                    String className, String methodName, String[] paramTypes, 
                    RenderContext context) throws DataItemException
    {
		ExtensionRegistry registry = context.getRegistry();
		// Function classes are looked up as TYPE_OPERATION entries under the exact className only,
		// without the prefix or lowercase fallbacks that lookupObject tries.
		FunctionEntry fe = registry.find(className, TYPE_OPERATION);
        // An entry without an implementing class has no methods to offer, so it is treated as not
        // found.
        if ((fe == null) || (fe.implClass == null))
            throw new DataItemException(
                "rsb:load_function", 
                "The function type '" + className +"' could not be found.");

        // Matching by name and parameter type names is left to FunctionEntry.findMethod; a null
        // result becomes the load_function error.
        Method m = fe.findMethod(methodName, paramTypes);
        if (m == null)
            throw new DataItemException(
                "rsb:load_function", 
                "The function '" + methodName +"' could not be found.");
        else
            return m;
    }

    //---------------------------------------------------------------------------
    Object lookupObject(String classOrName, int extType, RenderContext context)
        throws DataItemException
    {
        FunctionEntry fe = null;
		ExtensionRegistry registry = context.getRegistry();
		// When the normalizer gives null the raw name is used. The formatter branch below searches
		// with classOrName, and only the other branch uses the normalized className.
		String className = NameNormalizer.normalize(classOrName);
		if (className == null)
			className = classOrName;

        // Formatters are looked up with their type's prefix first.
        if (fe == null && 
            (extType == TYPE_FORMATTER || 
             extType == TYPE_ITEM_FORMATTER ||
             extType == TYPE_FEED_FORMATTER))
        {
            String prefix = "";   
            if (extType == TYPE_FORMATTER)
                prefix = FORMATTER_PREFIX;
            else if (extType == TYPE_ITEM_FORMATTER)
                prefix = ITEM_FORMATTER_PREFIX;
            else if (extType == TYPE_FEED_FORMATTER)
                prefix = FEED_FORMATTER_PREFIX;

            // Tries, in order, the prefix plus the lowercased name, the prefix plus the name as
            // given, then the bare name. For example, "Upper" as a formatter is looked up as
            // FORMATTER_PREFIX + "upper", then FORMATTER_PREFIX + "Upper", then "Upper".
            if (fe == null)
                fe = registry.find(prefix + classOrName.toLowerCase(), extType);
            if (fe == null)
                fe = registry.find(prefix + classOrName, extType);
            if (fe == null)
                fe = registry.find(classOrName, extType);
        }
        else
        {
            // Non-formatter types are tried first under a fixed prefix and then under the bare
            // name, with no lowercase variant.
            if (fe == null)
                fe = registry.find("rssbus." + className, extType);
            if (fe == null)
                fe = registry.find(className, extType);
        }

        // Found a match to load the operation.
        if (fe != null)
        {
            // An entry with an implementing class yields a fresh instance on every call; nothing
            // is cached here.
            try
            {
                // If an implementing class is known, instantiate it.
                if (fe.implClass != null)
                    return instantiate(fe.implClass);

                // Otherwise, return a new namespace formatter.
                if (fe.prefix != null && fe.uri != null)
                    return new NamespaceFormatter(fe.prefix, fe.uri);
            }
            catch (Exception e)
            {
                // Any failure while creating the object is logged and rethrown under the
                // load_operation code, even for formatter types.
                if (log != null) log.error("Error while instantiating operation/formatter object", e);
                throw new DataItemException(
                    "rsb:load_operation", 
                    "Unable to instantiate class " + classOrName +
                    ". " + e.getMessage());
            }
        }
        // Reached when nothing matched, or when the matched entry had no class and lacked a prefix
        // or a URI.
        return null;
    }
}
