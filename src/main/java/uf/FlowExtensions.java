package uf;

import rf.g0_2;
import rf.p1_2;

/**
 * Every method forwards its arguments unchanged to a single delegate and adds no checks, so null
 * or invalid arguments reach the delegate as given.
 */
public final class FlowExtensions {
    public static final <T> q_2<T> asStateFlow(m_2<T> mutableStateFlow) {
        return l_2.a(mutableStateFlow);
    }

    public static final <T> u_2<T> asSharedFlow(n_2<T> mutableSharedFlow) {
        return l_2.b(mutableSharedFlow);
    }

    public static final <T> d_2<T> createFlow(if_.p_2<? super tf.q_2<? super T>, ? super af.d_2<? super xe.r_2>, ? extends Object> block) {
        return g_2.a(block);
    }

    public static final Object awaitCompletion(d_2<?> flow, af.d_2<? super xe.r_2> continuation) {
        return i_2.a(flow, continuation);
    }

    public static final <T> d_2<T> fromProducer(tf.s_2<? extends T> producer) {
        return h_2.b(producer);
    }

    public static final <T> Object emitAll(e_2<? super T> collector, tf.s_2<? extends T> producer, af.d_2<? super xe.r_2> continuation) {
        return h_2.c(collector, producer, continuation);
    }

    public static final void cancelChannel(e_2<?> channel) {
        j_2.a(channel);
    }

    public static final <T> Object awaitFirst(d_2<? extends T> flow, af.d_2<? super T> continuation) {
        return k_2.a(flow, continuation);
    }

    /**
     * Returns the delegate's p1_2 directly; this class has no fields and keeps no reference to it.
     */
    public static final <T> p1_2 launchIn(d_2<? extends T> flow, g0_2 scope) {
        return i_2.b(flow, scope);
    }

    public static final <T> d_2<T> fromProducerLazy(tf.s_2<? extends T> producer) {
        return h_2.e(producer);
    }
}
