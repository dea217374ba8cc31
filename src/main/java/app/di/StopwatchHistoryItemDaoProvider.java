/*
 * Supplies the factory behind the StopwatchHistoryItemDao singleton: Koin calls invoke, which
 * forwards to create, which resolves ApplicationDatabase and returns its item DAO. Since the
 * database definition is cached, this DAO and the other DAOs come from one database object.
 */
package app.di;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.StopwatchHistoryItemDao;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class StopwatchHistoryItemDaoProvider extends Lambda implements Function2 {
    public static final StopwatchHistoryItemDaoProvider INSTANCE = new StopwatchHistoryItemDaoProvider();

    StopwatchHistoryItemDaoProvider() {
        // The 2 matches the scope and parameters arguments of invoke.
        super(2);
    }

    /**
     * Resolves ApplicationDatabase from the scope and returns its StopwatchHistoryItemDao.
     * The parameters argument is not used.
     */
    public final StopwatchHistoryItemDao create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Fails at resolution when ApplicationDatabase has no definition. Otherwise it creates the
        // database first if nothing has done so yet.
        return ((ApplicationDatabase) scope.get(Reflection.getOrCreateKotlinClass(ApplicationDatabase.class), null, null)).getStopwatchHistoryItemDao();
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        // The casts throw ClassCastException if arguments of other types arrive.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
