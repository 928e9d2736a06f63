package app.coroutines;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public abstract class CoroutineBlocks {

    public static final void runUndispatched(Function2 block, Object receiver, Continuation completion) {

        Continuation owner = DebugProbesKt.probeCoroutineCreated(completion);
        Object result = null;

        try {
            CoroutineContext context = completion.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, null);

            try {
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, owner);
            } finally {
                // Hands back the value returned by updateThreadContext whether block returns or throws.
                ThreadContextKt.restoreThreadContext(context, oldValue);
            }
        } catch (Throwable e) {
            // A throw from block goes to owner.resumeWith and ends the call without rethrowing.
            result = ResultKt.createFailure(e);
            owner.resumeWith(result);
            return;
        }

        // When block returns the COROUTINE_SUSPENDED marker, owner is not resumed here.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return;
        }

        owner.resumeWith(result);

    }

    public static final Object callUndispatched(ScopeCoroutine owner, Object receiver, Function2 block) {
        Object result;
        try {
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, owner);
        } catch (Throwable error) {
            // A throw is not rethrown here. It becomes a CompletedExceptionally and passes
            // through makeCompletingOnce like any other result.
            result = new CompletedExceptionally(error, false);
        }

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        } else {
            // There are three outcomes: COMPLETING_WAITING_CHILDREN yields the COROUTINE_SUSPENDED
            // marker, a CompletedExceptionally rethrows its cause, and anything else is unboxed.
            Object proceed = owner.makeCompletingOnce$kotlinx_coroutines_core(result);
            if (proceed == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            } else if (proceed instanceof CompletedExceptionally) {
                Throwable cause = ((CompletedExceptionally) proceed).cause;
                throw sneakyThrow(cause);
            } else {
                return JobSupportKt.unboxState(proceed);
            }
        }

    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
