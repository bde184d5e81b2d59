package app.memory;

/**
 * Hilt's injector for MemoryStatusFragment (generated code, written by hand): the fragment has
 * no injected fields, so the fragment component only implements it.
 */
public interface MemoryStatusFragmentInjector {
}
