package app.coroutines;

import a6.o1_2;
import a6.u_2;

import f6.d0_2;
import f6.l0_2;

import h5.k_2;
import h5.l_2;

import k5.d_2;
import k5.g_2;

import l5.b_2;

import m5.h_2;

import s5.p_2;

import t5.t_2;

public abstract class CoroutineBlocks {

    public static final void runUndispatched(p_2 block, Object receiver, d_2 completion) {

        d_2 owner = h_2.a(completion);
        Object result = null;

        try {
            g_2 context = completion.getContext();
            Object oldValue = l0_2.c(context, (Object) null);

            try {
                result = ((p_2) t_2.a(block, 2)).i(receiver, owner);
            } finally {
                // Hands back the value returned by l0_2.c whether block returns or throws.
                l0_2.a(context, oldValue);
            }
        } catch (Throwable e) {
            // A throw from block goes to owner.h and ends the call without rethrowing.
            k_2.a_2 companion = k_2.f;
            result = l_2.a(e);
            owner.h(k_2.a(result));
            return;
        }

        // When block returns the b_2.c() marker, owner is not resumed here.
        if (result == b_2.c()) {
            return;
        }

        owner.h(k_2.a(result));

    }

    public static final Object callUndispatched(d0_2 owner, Object receiver, p_2 block) {
        Object result;
        try {
            result = ((p_2) t_2.a(block, 2)).i(receiver, owner);
        } catch (Throwable error) {
            // A throw is not rethrown here. It becomes a u_2 and passes through owner.l0 like any
            // other result.
            result = new u_2(error, false, 2, null);
        }

        if (result == b_2.c()) {
            return b_2.c();
        } else {
            // There are three outcomes: o1_2.b yields the b_2.c() marker, a u_2 rethrows its
            // cause, and anything else goes through o1_2.h.
            Object proceed = owner.l0(result);
            if (proceed == o1_2.b) {
                return b_2.c();
            } else if (proceed instanceof u_2) {
                Throwable cause = ((u_2) proceed).a;
                throw sneakyThrow(cause);
            } else {
                return o1_2.h(proceed);
            }
        }

    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
