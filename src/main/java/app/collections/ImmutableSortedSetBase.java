/*
 * Package-private empty layer between ImmutableSet and ImmutableSortedSet.
 */
package app.collections;

abstract class ImmutableSortedSetBase extends ImmutableSet
{
  ImmutableSortedSetBase()
  {
  }
}
