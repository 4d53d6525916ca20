/*
 * Immutable multimap mapping each key to an immutable set of its values, sorted when a value
 * comparator is given. The Builder takes its collected entries, sorts them by key comparator if
 * one exists, and hands them to fromMapEntries. That method builds each key's value set, drops
 * keys left empty, and sums the total number of values for the parent constructor.
 */
package app.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class ImmutableSortedSetMultimap extends ImmutableMultimap
  implements SortedSetMultimap
{
  private final transient ImmutableSet emptySet;

  private static ImmutableSet emptySetFor(Comparator paramComparator) {
    if (paramComparator == null)
      return ImmutableSet.of();
    return ImmutableSortedSet.emptyOf(paramComparator);
  }

  /**
   * With the natural order, {a:[2,1,2], b:[]} gives a:[1,2], drops b, and passes size 2.
   */
  static ImmutableSortedSetMultimap fromMapEntries(Collection paramCollection, Comparator paramComparator) {
    if (paramCollection.isEmpty())
      return emptyMultimap();
    ImmutableMap.Builder localBuilder = new ImmutableMap.Builder(paramCollection.size());
    int i = 0;
    Iterator localIterator = paramCollection.iterator();
    while (localIterator.hasNext()) {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      Object localObject = localEntry.getKey();
      ImmutableSet localImmutableSet = sortedValueSet(paramComparator, (Collection)localEntry.getValue());
      // Keys whose value set ends up empty are left out.
      if (!localImmutableSet.isEmpty()) {
        localBuilder.put(localObject, localImmutableSet);
        i += localImmutableSet.size();
      }
    }
    return new ImmutableSortedSetMultimap(localBuilder.build(), i, paramComparator);
  }

  public static ImmutableSortedSetMultimap emptyMultimap() {
    return EmptyImmutableSortedSetMultimap.INSTANCE;
  }

  private static ImmutableSet sortedValueSet(Comparator paramComparator, Collection paramCollection) {
    // A null comparator keeps values unsorted in ImmutableSet; otherwise they are sorted and
    // deduplicated.
    if (paramComparator == null)
      return ImmutableSet.copyOf(paramCollection);
    return ImmutableSortedSet.copyOfCollection(paramComparator, paramCollection);
  }

  ImmutableSortedSetMultimap(ImmutableMap paramImmutableMap, int paramInt, Comparator paramComparator) {
    super(paramImmutableMap, paramInt);
    this.emptySet = emptySetFor(paramComparator);
  }

  public static final class Builder extends MultimapBuilder
  {
    public ImmutableSortedSetMultimap build()
    {
      Collection localCollection = this.builderMap.entrySet();
      Comparator localComparator = this.keyComparator;
      // Without a key comparator, keys keep the entry order of builderMap.
      if (localComparator != null)
        localCollection = Ordering.from(localComparator).onKeys().immutableSortedCopy(localCollection);
      return ImmutableSortedSetMultimap.fromMapEntries(localCollection, this.valueComparator);
    }
  }
}
