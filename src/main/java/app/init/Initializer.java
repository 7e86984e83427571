/*
 * Coordinates startup steps that depend on one another through an EventBus. init() marks a step as
 * initialising, gathers its dependencies and their event names in prepareInit, and hands off to
 * InitTask, which soft-starts each dependency. When a step finishes, setInitialised(true) posts
 * its init event. Listeners of dependent steps match the event name and call initialiseIfReady,
 * which runs doInit only once every dependency reports initialised. A completed initialisation
 * counts for one day, after which isInitialised reports false and softInit starts the step again.
 */
package app.init;


import events.AnalyticsEventBuilder;

import java.util.HashSet;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for initialisation steps that wait for their dependencies to be initialised before running.
 */
public abstract class Initializer {


    public Logger2 logger;
    public HashSet<String> dependencyIds;
    /**
     * Stays zero until the first success, so isInitialised reads false before any init has
     * finished.
     */
    public long lastInitTime = 0;
    public volatile boolean initialised = false;
    /**
     * Set while an init is queued or running and cleared by setInitialised; init and softInit do
     * not start another run while it is true.
     */
    public volatile boolean initialising = false;
    /**
     * Guards doInit, so overlapping calls to initialiseIfReady from several dependency events run
     * it only once.
     */
    public volatile boolean initInProgress = false;
    /**
     * Filled by addDependencies in prepareInit; because it is a set, adding the same dependency on
     * each init keeps a single copy.
     */
    public HashSet<Initializer> dependencies = new HashSet<>();
    /**
     * Cleared only on a successful init, so a hard request lasts until one completes.
     */
    public boolean hardInitRequested = false;
    public InitEventListener eventListener;
    public String name;
    public long initCallTime;
    public long initInProgressTime;


    public abstract AnalyticsEventBuilder getInitEvent();

    public abstract boolean doInit();

    /**
     * Stops the dependencies first, depth-first, before marking this step uninitialised and
     * running onStop.
     */
    public synchronized void stop() {
        for (Initializer each : dependencies) {
            each.stop();
        }
        setInitialised(false);
        onStop();
    }

    public void onStop() {
    }

    public static void initialiseIfReady(Initializer initializer) {
        synchronized (initializer) {
            if (initializer.areDependenciesReady()) {
                initializer.logger.logf("Dependencies are good. Now initialising %s", initializer.getName());
                if (!initializer.initInProgress) {
                    initializer.logger.logf("Setting initinprogress...  %s", initializer.getName());
                    initializer.initInProgressTime = System.currentTimeMillis();
                    initializer.initInProgress = true;
                    // A true result marks the step done, which posts its event and runs
                    // onInitialised under the same lock.
                    if (initializer.doInit()) {
                        initializer.setInitialised(true);
                    }
                }
            }
        }

    }

    public String getName() {
        if (name == null)
            name = getClass().getSimpleName();
        return name;
    }

    public Initializer() {
        logger = new Logger2(getClass());
    }

    /**
     * The flag is set before init, so InitTask stops and restarts the dependencies and doInit can
     * take the hard path; if an init is already running, init returns and that run sees the flag.
     */
    public synchronized void hardInit() {
        logger.log("Call to hardInit : " + getName());
        hardInitRequested = true;
        init();
    }

    public void addDependencies(HashSet<Initializer> dependencies) {

    }

    /**
     * Logs all pending dependency names in one line, such as "A, B, ", and returns true for an
     * empty set.
     */
    public final boolean areDependenciesReady() {
        StringBuilder dependencyResolutions = new StringBuilder();
        boolean depError = false;
        for (Initializer each : dependencies) {
            if (!each.isInitialised()) {
                dependencyResolutions.append(each.getName()).append(", ");
                depError = true;
            }
        }
        if (depError) {
            logger.logf("dependencies pending for %s ----->  %s", getName(), dependencyResolutions.toString());
            return false;
        } else
            return true;
    }

    public void init() {
        // The lock is held for the whole setup, so two callers cannot both pass the initialising
        // check.
        synchronized (this) {
            logger.log("Call to init : " + getName());
            if (initialising) {
                logger.logf("Already initialising...%s.Returning...", getName());
                return;
            }
            initCallTime = System.currentTimeMillis();
            // setInitialised(false) also clears initialising, so that flag must be set again after
            // this call.
            setInitialised(false);
            synchronized (this) {
                initialising = true;
            }
            prepareInit();
            new InitTask(this).execute();
        }
    }

    /**
     * Rebuilds the event names from the dependencies on every call, but creates the listener only
     * once, so EventBus registration stays tied to a single object.
     */
    public final void prepareInit() {
        dependencyIds = new HashSet<>();
        addDependencies(dependencies);
        for (Initializer each : dependencies) {
            dependencyIds.add((String) each.getInitEvent().name);
        }
        if (eventListener == null)
            eventListener = new InitEventListener();
    }

    public synchronized boolean isInitialised() {
        // an initialisation expires after one day
        boolean reInit = 86400000L <= System.currentTimeMillis() - lastInitTime;
        if (reInit) {
            initialised = false;
        }
        return initialised;
    }

    public void setInitialised(boolean isInit) {
        synchronized (this) {
            logger.logf("Setting init for : %s : %s", getName(), isInit);
            this.initialised = isInit;
            // A step that has finished or been reset is no longer in progress either way.
            initInProgress = false;

            synchronized (this) {
                initialising = false;
            }

            if (isInit) {
                logger.logf("%s init complete in %s (%s)", getName(), System.currentTimeMillis() - initInProgressTime, System.currentTimeMillis() - initCallTime);
                hardInitRequested = false;
                // Set only on success, which restarts the one-day validity window.
                lastInitTime = System.currentTimeMillis();
                // The event is posted before onInitialised, so dependent steps may start before
                // this callback finishes.
                EventBus.getDefault().post(getInitEvent());
                onInitialised();
            }

        }

    }

    public void onInitialised() {

    }

    public synchronized void softInit() {
        logger.logf("Call to softInit : %s. Already initialised %s", getName(), isInitialised());
        // Together the two checks keep a step that is done or already under way from being queued
        // again.
        if (!isInitialised() && !initialising) {
            init();
        }
    }


    public class InitEventListener {

        /**
         * ASYNC mode delivers on a background thread; events whose name is not in dependencyIds
         * are ignored.
         */
        @Subscribe(threadMode = ThreadMode.ASYNC)
        public synchronized void onInitEvent(AnalyticsEventBuilder analyticsEvent) {
            if (dependencyIds.contains((String) analyticsEvent.name)) {
                logger.logf("Init call of %s received by %s", (String) analyticsEvent.name, getName());
                if (!Initializer.this.isInitialised()) {
                    initialiseIfReady(Initializer.this);
                }
            }

        }
    }

    /**
     * InitTask calls this both before and after its background work.
     */
    public static void updateEventBusRegistration(Initializer initializer) {
        if (initializer.dependencies.isEmpty()) { //no dependencies
            if (EventBus.getDefault().isRegistered(initializer.eventListener)) {
                //unregister as we need only on explicit call to trigger init
                EventBus.getDefault().unregister(initializer.eventListener);
            }
        } else {
            if (!EventBus.getDefault().isRegistered(initializer.eventListener)) {
                //register.we need to wait for inits of others to happen
                EventBus.getDefault().register(initializer.eventListener);
            }
        }
    }
}
