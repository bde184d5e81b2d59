package app.memory.history;

/** Hilt's injector of HistoryFragment (generated code, written by hand); it injects nothing. */
public interface HistoryFragmentInjector {
}
