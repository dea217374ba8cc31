package com.welvitra.multistopwatch.data;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

import lombok.Getter;

@Entity(tableName = "History")
public final class HistoryDbModel {
  /**
   * An id of 0 asks the database to assign one on insert, because the insert query maps 0 to NULL.
   */
  @PrimaryKey(autoGenerate = true)
  private final long id;

  @NonNull
  @ColumnInfo(name = "name")
  private final String name;

  @Getter
  @ColumnInfo(name = "creationDate")
  private final long creationDate;

  /**
   * Stored as its numeric id through TimerTypeConverter.
   */
  @NonNull
  @Getter
  @ColumnInfo(name = "type")
  private final TimerType type;

  @ColumnInfo(name = "favourite")
  @Getter
  private final boolean favourite;

  @ColumnInfo(name = "deleted")
  @Getter
  private final boolean deleted;

  /**
   * DB Model of history
   *
   * @param id           item id
   * @param name         item name
   * @param creationDate item creation date in milliseconds
   * @param type         opened timer type
   * @param favourite    is item favourite
   * @param deleted      is item deleted
   */
  public HistoryDbModel(long id, @NonNull String name, long creationDate,
      @NonNull TimerType type, boolean favourite, boolean deleted) {
    this.id = id;
    this.name = name;
    this.creationDate = creationDate;
    this.type = type;
    this.favourite = favourite;
    this.deleted = deleted;
  }

  public long getId() {
    return this.id;
  }

  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HistoryDbModel)) {
      return false;
    }
    final HistoryDbModel other = (HistoryDbModel) o;
    if (this.id != other.id) {
      return false;
    }
    // Names are compared with null-aware equality, so two null names count as equal.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, other.name)) {
      return false;
    }
    if (this.creationDate != other.creationDate) {
      return false;
    }
    if (this.type != other.type) {
      return false;
    }
    if (this.favourite != other.favourite) {
      return false;
    }
    if (this.deleted != other.deleted) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Mixes every field that equals compares, multiplying by 31 at each step, so equal models give
    // equal hashes.
    int result = Long.hashCode(this.id);
    result = result * 31 + this.name.hashCode();
    result = result * 31 + Long.hashCode(this.creationDate);
    result = result * 31 + this.type.hashCode();
    result = result * 31 + (this.favourite ? 1 : 0);
    result = result * 31 + (this.deleted ? 1 : 0);
    return result;
  }

  @NotNull
  public String toString() {
    return "HistoryDbModel(id=" + this.id + ", name=" + this.name + ", creationDate=" + this.creationDate + ", type=" + this.type + ", favourite=" + this.favourite + ", deleted=" + this.deleted + ")";
  }

  /**
   * Constructor with default values: bits of mask select which of id, favourite and deleted fall back to defaults
   */
  public HistoryDbModel(long id, String name, long creationDate, TimerType type, boolean favourite, boolean deleted, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // Each set bit replaces one argument with its default: bit 1 gives id 0, bit 16 gives
    // favourite false and bit 32 gives deleted false; for example mask 49 (1+16+32) keeps only
    // name, creationDate and type from the call.
    this((mask & 1) != 0 ? 0L : id, name, creationDate, type, (mask & 16) != 0 ? false : favourite, (mask & 32) != 0 ? false : deleted);
  }

  @NonNull
  public String getName() {
    return name;
  }

}
