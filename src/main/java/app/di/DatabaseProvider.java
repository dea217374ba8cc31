/*
 * Koin factory function that builds the Room ApplicationDatabase from the Context held in the
 * scope. Koin calls invoke with the scope and definition parameters, and invoke casts them and
 * forwards to create.
 */
package app.di;

import android.content.Context;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import migration.Migrations;

import androidx.room.Room;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DatabaseProvider extends Lambda implements Function2 {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    DatabaseProvider() {
        super(2);
    }

    /**
     * The parameters are null-checked but never read.
     */
    public final ApplicationDatabase create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Both migrations are added before build so Room can upgrade an existing db.sqlite from
        // older schemas; renaming the file would open a fresh, empty database.
        return Room.databaseBuilder(scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), ApplicationDatabase.class, "db.sqlite").addMigrations(Migrations.first()).addMigrations(Migrations.second()).build();
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
