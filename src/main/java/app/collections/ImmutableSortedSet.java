/*
 * Base of immutable sorted sets ordered by a stored comparator. The static factories copy elements
 * into an array, sort it and squeeze out duplicates. The unique prefix is then wrapped in a
 * RegularImmutableSortedSet. Range views check their bounds here and pass to abstract *Impl
 * methods, and the descending view is built on first request. Mutating polls always throw.
 */
package app.collections;

import app.base.Preconditions;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.NavigableSet;

public abstract class ImmutableSortedSet extends ImmutableSortedSetBase
  implements NavigableSet, SortedIterable
{
  /**
   * The order for all comparisons and range checks. Empty sets with the natural order share a
   * constant.
   */
  final transient Comparator elementComparator;
  transient ImmutableSortedSet descending;

  /**
   * Calls the raw comparator with no type checks; a comparator given the wrong element types fails
   * at run time.
   */
  static int unsafeCompare(Comparator paramComparator, Object paramObject1, Object paramObject2)
  {
    return paramComparator.compare(paramObject1, paramObject2);
  }

  /**
   * Uses only the first paramInt slots of the array and rewrites them in place.
   */
  static ImmutableSortedSet construct(Comparator paramComparator, int paramInt, Object... paramArrayOfObject)
  {
    if (paramInt == 0)
      return emptyOf(paramComparator);
    // Rejects null among the first paramInt elements before sorting.
    ObjectArrays.checkElementsNotNull(paramArrayOfObject, paramInt);
    // Sort, then drop adjacent duplicates in place.
    Arrays.sort(paramArrayOfObject, 0, paramInt, paramComparator);
    // i counts unique elements kept. Sorted [1,1,2,3,3]: j=1 equals 1 and is skipped; j=2 writes 2
    // at index 1; j=3 writes 3 at index 2; j=4 is skipped. That leaves i=3 and [1,2,3].
    int i = 1;
    for (int j = 1; j < paramInt; j++) {
      Object localObject = paramArrayOfObject[j];
      if (paramComparator.compare(localObject, paramArrayOfObject[(i - 1)]) != 0)
        paramArrayOfObject[(i++)] = localObject;
    }
    // Clears the slots after the unique prefix so they no longer reference dropped duplicates.
    Arrays.fill(paramArrayOfObject, i, paramInt, null);
    // Shrinks the array only when under half of it is used. For length 10, i=3 copies to 3 slots,
    // while i=6 keeps all 10 and the list is limited to the first 6.
    if (i < (paramArrayOfObject.length / 2))
      paramArrayOfObject = Arrays.copyOf(paramArrayOfObject, i);
    return new RegularImmutableSortedSet(ImmutableList.asImmutableList(paramArrayOfObject, i), paramComparator);
  }

  /**
   * An ImmutableSortedSet with the same comparator that is not a partial view is returned as is,
   * not copied.
   */
  public static ImmutableSortedSet copyOf(Comparator paramComparator, Iterable paramIterable)
  {
    Preconditions.checkNotNull(paramComparator);
    if ((SortedIterables.hasSameComparator(paramComparator, paramIterable)) && ((paramIterable instanceof ImmutableSortedSet))) {
      ImmutableSortedSet localImmutableSortedSet = (ImmutableSortedSet)paramIterable;
      if (!localImmutableSortedSet.isPartialView())
        return localImmutableSortedSet;
    }
    Object[] arrayOfObject = IterableToArray.toArray(paramIterable);
    return construct(paramComparator, arrayOfObject.length, arrayOfObject);
  }

  public static ImmutableSortedSet copyOfCollection(Comparator paramComparator, Collection paramCollection)
  {
    return copyOf(paramComparator, paramCollection);
  }

  /**
   * The natural ordering shares one empty constant; any other comparator gets a new empty set that
   * keeps it.
   */
  static RegularImmutableSortedSet emptyOf(Comparator paramComparator)
  {
    if (Ordering.natural().equals(paramComparator)) {
      return RegularImmutableSortedSet.NATURAL_EMPTY_SET;
    }
    return new RegularImmutableSortedSet(ImmutableList.of(), paramComparator);
  }

  abstract ImmutableSortedSet subSetImpl(Object paramObject1, boolean paramBoolean1, Object paramObject2, boolean paramBoolean2);

  @Override
  public ImmutableSortedSet subSet(Object paramObject1, Object paramObject2)
  {
    // Half-open range: includes the lower bound and excludes the upper.
    return subSet(paramObject1, true, paramObject2, false);
  }

  @Override
  public ImmutableSortedSet subSet(Object paramObject1, boolean paramBoolean1, Object paramObject2, boolean paramBoolean2)
  {
    Preconditions.checkNotNull(paramObject1);
    Preconditions.checkNotNull(paramObject2);
    // Bounds must not be reversed under the comparator; equal bounds are allowed.
    Preconditions.checkArgument(this.elementComparator.compare(paramObject1, paramObject2) <= 0);
    return subSetImpl(paramObject1, paramBoolean1, paramObject2, paramBoolean2);
  }

  abstract ImmutableSortedSet headSetImpl(Object paramObject, boolean paramBoolean);

  @Override
  public ImmutableSortedSet headSet(Object paramObject)
  {
    // Excludes the bound itself, as SortedSet.headSet does.
    return headSet(paramObject, false);
  }

  @Override
  public ImmutableSortedSet headSet(Object paramObject, boolean paramBoolean)
  {
    return headSetImpl(Preconditions.checkNotNull(paramObject), paramBoolean);
  }

  abstract ImmutableSortedSet tailSetImpl(Object paramObject, boolean paramBoolean);

  @Override
  public ImmutableSortedSet tailSet(Object paramObject)
  {
    // Includes the bound itself, as SortedSet.tailSet does.
    return tailSet(paramObject, true);
  }

  @Override
  public ImmutableSortedSet tailSet(Object paramObject, boolean paramBoolean)
  {
    return tailSetImpl(Preconditions.checkNotNull(paramObject), paramBoolean);
  }

  int compareElements(Object paramObject1, Object paramObject2)
  {
    return unsafeCompare(this.elementComparator, paramObject1, paramObject2);
  }

  @Override
  public Comparator comparator() {
    return this.elementComparator;
  }

  @Override
  public final Object pollFirst()
  {
    // Immutable, so removal is refused.
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object pollLast()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public ImmutableSortedSet descendingSet() {
    // Created lazily; the two sets point at each other.
    ImmutableSortedSet localImmutableSortedSet = this.descending;
    // Repeated calls return the same instance, and the descending view's descendingSet is this
    // set.
    if (localImmutableSortedSet == null) {
      localImmutableSortedSet = createDescendingSet();
      this.descending = localImmutableSortedSet;
      localImmutableSortedSet.descending = this;
    }
    return localImmutableSortedSet;
  }

  abstract ImmutableSortedSet createDescendingSet();

  /**
   * Subclasses pass the comparator in; it is final and cannot change.
   */
  ImmutableSortedSet(Comparator paramComparator)
  {
    this.elementComparator = paramComparator;
  }
}
