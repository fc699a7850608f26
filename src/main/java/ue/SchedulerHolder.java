package ue;

import java.util.concurrent.Callable;

import qe.j_2;
import qe.k_2;

/** Holds the lazily created schedulers. */
public final class SchedulerHolder {
    /**
     * Each factory reads a nested holder's field, so that holder class and its scheduler are
     * initialized only when the factory's call() first runs.
     */
    static final de.h_2 firstScheduler = te.a_2.g(new FirstSchedulerFactory());
    static final de.h_2 secondScheduler = te.a_2.d(new SecondSchedulerFactory());
    static final de.h_2 thirdScheduler = te.a_2.e(new ThirdSchedulerFactory());
    /**
     * Taken straight from k_2.d() with no factory or holder, so it is obtained when this class
     * initializes.
     */
    static final de.h_2 fourthScheduler = k_2.d();
    static final de.h_2 fifthScheduler = te.a_2.f(new FifthSchedulerFactory());

    /** Returns the third scheduler after applying the plugin hook. */
    public static de.h_2 getScheduler() {
        return te.a_2.l(thirdScheduler);
    }

    static final class FirstSchedulerFactory implements Callable<de.h_2> {
        @Override
        public de.h_2 call() {
            return FirstHolder.scheduler;
        }
    }

    static final class SecondSchedulerFactory implements Callable<de.h_2> {
        @Override
        public de.h_2 call() {
            return SecondHolder.scheduler;
        }
    }

    static final class ThirdSchedulerFactory implements Callable<de.h_2> {
        @Override
        public de.h_2 call() {
            return ThirdHolder.scheduler;
        }
    }

    static final class FifthSchedulerFactory implements Callable<de.h_2> {
        @Override
        public de.h_2 call() {
            return FifthHolder.scheduler;
        }
    }

    /**
     * Under Java class-initialization rules each holder's scheduler is built at most once, even
     * with concurrent first callers.
     */
    static final class FirstHolder {
        static final de.h_2 scheduler = new j_2();
    }

    static final class SecondHolder {
        static final de.h_2 scheduler = new qe.b_2();
    }

    static final class ThirdHolder {
        static final de.h_2 scheduler = new qe.c_2();
    }

    static final class FifthHolder {
        static final de.h_2 scheduler = new qe.d_2();
    }
}
