/*
 * Runnable that syncs installed apps through the repository when it runs; kind is stored but run
 * ignores it, so every instance performs the same sync.
 */
package app.work;

import torberia.AppItemRepository;

/**
 * A task for the database executor. Kind 1, the only one called, brings the installed apps into
 * the app-item table through the repository's sync.
 */
public final class InsertTask implements Runnable {
    public final int kind;
    public final AppItemRepository repository;

    public InsertTask(int kind, AppItemRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public void run() {
        AppItemRepository.syncInstalledApps(repository);
    }
}
