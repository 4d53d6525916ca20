/*
 * Marker subtype of DependencyProvider that declares no members of its own.
 */
package di.provider;

import inject.DependencyProvider;

public interface ScopedProvider extends DependencyProvider {
}
