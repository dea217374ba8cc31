/*
 * Koin factory function that supplies the HistoryDao by resolving the ApplicationDatabase from the
 * scope and asking it for the DAO. The DAO therefore comes from whatever database instance the
 * scope holds, and invoke casts its untyped arguments before delegating to create.
 */
package app.di;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.HistoryDao;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class HistoryDaoProvider extends Lambda implements Function2 {
    public static final HistoryDaoProvider INSTANCE = new HistoryDaoProvider();

    HistoryDaoProvider() {
        // The 2 matches the scope and parameters arguments of invoke.
        super(2);
    }

    /**
     * The parameters are checked for null but never read, so callers need pass no per-call
     * arguments.
     */
    public final HistoryDao create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ((ApplicationDatabase) scope.get(Reflection.getOrCreateKotlinClass(ApplicationDatabase.class), null, null)).getHistoryDao();
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        // The casts fail if Koin passes anything other than a Scope and a ParametersHolder.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
