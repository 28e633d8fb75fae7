/*
 * Presents a delegate collection under a converted element type. Reads map delegate elements
 * through convertOut, while lookups and changes map arguments through convertIn. Every change
 * lands in the delegate itself. Each mutator checks readOnly before touching the delegate, and the
 * iterator receives the same flag. The bulk operations are built from the single-item ones, so
 * each element gets its own conversion and read-only check.
 */
package LorveVo;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/**
 * This abstract class can be used to present a collection that represents the items in another collection,
 * with the ability to "convert" the items between two classes for use and storage.
 *
 * Derived classes must supply the convertIn and convertOut methods that perform the conversions. The implementation
 * here ensures that all operations that work on both collections modify the original collection, not a copy.
 *
 * Derivates can use the protected "wrap" and "unwrap" methods to help convert items when required.
 */
abstract class ConvertingCollection<OUT_T,IN_T> implements Collection<OUT_T>
{
	/**
	 * Raw collection holding IN_T values; its size and emptiness are reported directly with no
	 * conversion.
	 */
	private Collection delegate = null;
	protected boolean readOnly = false;

	/**
	 * Create a new converting collection, delegating over the provided items.
	 * @param delegate The delegate collection
	 * @param readOnly Whether modifying operations are prohibited
	 */
	public ConvertingCollection( Collection delegate, boolean readOnly )
	{
		this.delegate = delegate;
		this.readOnly = readOnly;
	}

	/**
	 * Convert a type from that exposed by the delegated collection to that of the intended type,
	 * such as from an Immutable class to a mutable class.
	 */
	protected abstract OUT_T convertOut( IN_T i );

	/**
	 * Convert a type from the type exposed in this class to that the delegated collection is designed
	 * to hold, such as from an mutable class to an immutable one.
	 */
	protected abstract IN_T convertIn( OUT_T o );

	/**
	 * Convert the unconverted value to the converted value.
	 * @param c The value to convert. Can be null.
	 * @return An object of the intended output type, based on the input object.
	 */
	protected final OUT_T wrap( IN_T c )
	{
		// Check for null object
		return ( c == null ? null : convertOut(c) );
	}

	/**
	 * Convert the converted value to an unconverted value.
	 * @param o The value to unconvert. Can be null.
	 * @return An object of the unintended output type, based on the input object.
	 */
	protected final IN_T unwrap( OUT_T o )
	{
		// Check for null object
		return ( o == null ? null : convertIn(o) );
	}

	/**
	 * Add a single object to the collection.
	 * @param c The item to add.
	 * @return The result of adding to the underlying collection.
	 */
	public boolean add( OUT_T c )
	{
		if ( readOnly )
			throw new UnsupportedOperationException( "Operation prohibited: list is read-only.");

		// unwrap maps null to null, so a null item reaches the delegate as null.
		return delegate.add( unwrap(c) );
	}

	/**
	 * Add all the items in the specified collection to this one. Not supported.
	 * @param c The collection of objects to add to this collection.
	 * @return Never returns; always throws.
	 */
	public boolean addAll( Collection<? extends OUT_T> c )
	{
		throw new RuntimeException( "AddAll is not yet implemented." );
	}

	/** Clear the underlying collection. */
	public void clear()
	{
		if ( readOnly )
			throw new UnsupportedOperationException( "Operation prohibited: list is read-only.");

		delegate.clear();
	}

	/** Determine if the collection contains a specific object. */
	public boolean contains( Object c )
	{
		// The cast is unchecked, so any argument is handed to unwrap as-is; the lookup then uses
		// the delegate's own equality on the converted value.
		return delegate.contains( unwrap((OUT_T) c) );
	}

	/** Determine if the collection contains all of the specified objects. */
	public boolean containsAll( Collection c )
	{
		// Returns true for an empty argument, and stops at the first element not found.
		for ( Object cm : c ) if ( !contains(cm) ) return false;
		return true;
	}

	/** Check if there's anything in this collection. */
	public boolean isEmpty() { return delegate.isEmpty(); }

	/** Get an iterator over this item type. */
	public Iterator<OUT_T> iterator()
	{

		// The mapping calls convertOut directly rather than wrap, so delegate elements reach
		// convertOut unchanged.
		return new MappingIterator<OUT_T, IN_T>(delegate.iterator(), readOnly) 
		{ 
			/** {@inheritDoc} */
			@Override
			public OUT_T mapElement(IN_T o) 
			{
				return ConvertingCollection.this.convertOut(o); 
			}
		};
	}

	/** Removes the specified item from the collection. */
	public boolean remove( Object c )
	{
		if ( readOnly )
			throw new UnsupportedOperationException( "Operation prohibited: list is read-only.");

		return delegate.remove( unwrap((OUT_T) c) );
	}

	/** Removes all of the specified items from the collection. */
	public boolean removeAll( Collection c )
	{
		if ( readOnly )
			throw new UnsupportedOperationException( "Operation prohibited: list is read-only.");

		boolean success = false;

		// success becomes true if at least one element was removed, e.g. removing {a, x} where
		// only a is present returns true.
		for ( Object cm : c) if ( remove(cm) ) success = true;

		return success;
	}

	/** Retain all items that exist in the collection being passed. */
	public boolean retainAll( Collection c )
	{
		if ( readOnly )
			throw new UnsupportedOperationException( "Operation prohibited: list is read-only.");

		boolean success = false;

		// Elements of this collection are already converted when passed to c.contains, so c is
		// compared in the OUT_T form.
		for ( Iterator<OUT_T> i = iterator(); i.hasNext(); )
			if ( ! c.contains(i.next()) )
			{
				i.remove();
				success = true;
			}

		return success;
	}

	/** The number of items in this collection. */
	public int size() { return delegate.size(); }

	/** Converts the items in this collection to an object array. */
	public Object[] toArray() { return toArray( new Object[size()] ); }

	/** Converts the items in this collection to an object array of the specified type. */
	public <T> T[] toArray( T[] input )
	{
		// Allocate an array of the caller's component type
		if ( input.length < size() ) input = (T[]) Array.newInstance( input.getClass().getComponentType(), size() );

		Iterator i = iterator();
		int t = 0;

		while ( i.hasNext() ) input[t++] = (T) i.next();

		// Per the Collection contract, only the slot right after the last element is nulled: with
		// size 3 and an array of length 5, index 3 becomes null and index 4 is left as it was.
		if ( input.length > size() ) input[size()] = null;

		return input;
	}
}
