/*
 * Builds an ExecutorDispatcher around an Executor chosen by one of four qualifier annotations.
 * Each of the four shared instances carries a kind from 0 to 3. create forwards to createExecutor,
 * whose switch on kind picks FirstQualifier, SecondQualifier, ThirdQualifier or FourthQualifier.
 * It pairs that qualifier with Executor in a Qualified key, passes the key to the argument's g
 * method and wraps the returned Executor in a dispatcher. Every call makes a new dispatcher;
 * nothing is cached here.
 */
package app.di;

import com.microsoft.signalr.h0_2;

import components.ComponentFactory;
import components.Qualified;

import coroutines.ExecutorDispatcher;

import java.util.concurrent.Executor;

import lang.Intrinsics;

import qualifiers.FirstQualifier;
import qualifiers.FourthQualifier;
import qualifiers.SecondQualifier;
import qualifiers.ThirdQualifier;

public final class ExecutorFactory implements ComponentFactory {
    public static final ExecutorFactory FIRST = new ExecutorFactory(0);
    public static final ExecutorFactory SECOND = new ExecutorFactory(1);
    public static final ExecutorFactory THIRD = new ExecutorFactory(2);
    public static final ExecutorFactory FOURTH = new ExecutorFactory(3);
    /**
     * Picks the qualifier. Values 0 to 2 map to the first three; any other value, including 3 or a
     * negative, falls to the default branch and FourthQualifier.
     */
    public final int kind;

    public ExecutorFactory(int index) {
        this.kind = index;
    }

    /**
     * The cast throws ClassCastException if g returns something other than an Executor. The value
     * is handed to Intrinsics.checkNotNullExpressionValue before it is wrapped.
     */
    public final ExecutorDispatcher createExecutor(h0_2 qualified) {
        Executor blockingExecutor;

        switch (this.kind) {
            case 0:
                blockingExecutor = (Executor) qualified.g(new Qualified(FirstQualifier.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue("c.get(Qualified.qualifie\u2026a, Executor::class.java))", blockingExecutor);
                return new ExecutorDispatcher(blockingExecutor);

            case 1:
                blockingExecutor = (Executor) qualified.g(new Qualified(SecondQualifier.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue("c.get(Qualified.qualifie\u2026a, Executor::class.java))", blockingExecutor);
                return new ExecutorDispatcher(blockingExecutor);

            case 2:
                blockingExecutor = (Executor) qualified.g(new Qualified(ThirdQualifier.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue("c.get(Qualified.qualifie\u2026a, Executor::class.java))", blockingExecutor);
                return new ExecutorDispatcher(blockingExecutor);

            default:
                blockingExecutor = (Executor) qualified.g(new Qualified(FourthQualifier.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue("c.get(Qualified.qualifie\u2026a, Executor::class.java))", blockingExecutor);
                return new ExecutorDispatcher(blockingExecutor);
        }
    }

    /**
     * Every branch makes the same call, because kind matters only inside createExecutor. For
     * example, THIRD.create(c) ends up using the ThirdQualifier key.
     */
    @Override
    public final Object create(h0_2 qualified) {
        switch (this.kind) {
            case 0:
                return this.createExecutor(qualified);

            case 1:
                return this.createExecutor(qualified);

            case 2:
                return this.createExecutor(qualified);

            default:
                return this.createExecutor(qualified);
        }
    }
}
