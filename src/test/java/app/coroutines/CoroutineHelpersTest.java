/*
 * Checks the coroutine start helpers using blocks that return or throw at once and never suspend.
 * runUndispatched and both cancellable starts must hand the block's value, or the exception it
 * throws, to the given completion. callUndispatched must instead return the value, or rethrow the
 * exception, to its caller.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ScopeCoroutine;

public class CoroutineHelpersTest {

    /** A completion that keeps what it is resumed with. */
    static class Completion implements Continuation<Object> {
        Object result;

        @Override
        public CoroutineContext getContext() {
            // The assertions read result right after each call, so they rely on delivery happening
            // inside that call.
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    /**
     * A failure reaches the completion as an object of class kotlin.Result$Failure, so its
     * exception is read by reflection. A success arrives as the bare value, which is why the other
     * checks compare result directly.
     */
    static Throwable failure(Object result) throws Exception {
        assertEquals("kotlin.Result$Failure", result.getClass().getName());
        java.lang.reflect.Field exception = result.getClass().getDeclaredField("exception");
        exception.setAccessible(true);
        return (Throwable) exception.get(result);
    }

    /**
     * One shared instance, so assertSame proves that the thrown exception itself is delivered, not
     * a wrapper around it.
     */
    private static final RuntimeException BOOM = new IllegalStateException("boom");
    /**
     * Ignores its continuation and returns a plain value, so each start completes at once: 21
     * gives 42, 5 gives 10 and 4 gives 8.
     */
    private static final Function2<Object, Object, Object> TWICE = (receiver, continuation) -> (Integer) receiver * 2;
    private static final Function2<Object, Object, Object> FAILS = (receiver, continuation) -> {
        throw BOOM;
    };

    @Test
    public void cancellableStartDeliversTheResultOrTheError() throws Exception {
        Completion completion = new Completion();
        CoroutineStarter.startCoroutineCancellable(TWICE, 21, completion, null);
        assertEquals(42, completion.result);

        Completion failed = new Completion();
        CoroutineStarter.startCoroutineCancellableDefault(FAILS, 1, failed, null, 4, null);
        assertSame(BOOM, failure(failed.result));
    }

    @Test
    public void undispatchedStartsRunInPlace() throws Exception {
        Completion completion = new Completion();
        CoroutineBlocks.runUndispatched(TWICE, 5, completion);
        assertEquals(10, completion.result);

        Completion failed = new Completion();
        CoroutineBlocks.runUndispatched(FAILS, 5, failed);
        assertSame(BOOM, failure(failed.result));

        // Here the result is the call's return value, with a ScopeCoroutine over a throwaway
        // completion as the scope.
        assertEquals(8, CoroutineBlocks.callUndispatched(new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, new Completion()), 4, TWICE));
        try {
            CoroutineBlocks.callUndispatched(new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, new Completion()), 4, FAILS);
            fail("the block's error is rethrown");
        } catch (IllegalStateException e) {
            assertSame(BOOM, e);
        }
    }
}
