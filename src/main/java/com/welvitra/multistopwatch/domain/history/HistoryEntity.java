/*
 * Immutable value for a history record holding its id, name, creation timestamp and favourite
 * flag. Equality, hashing and the text form all use the four fields.
 */
package com.welvitra.multistopwatch.domain.history;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryEntity {
  private final long id;

  private final String name;

  private final long creationDate;

  private final boolean favourite;

  /**
   * The name is checked for null here, which lets hashCode call name.hashCode without a guard.
   */
  public HistoryEntity(long id, String name, long creationDate, boolean favourite) {
    Intrinsics.checkNotNullParameter(name, "name");
    this.id = id;
    this.name = name;
    this.creationDate = creationDate;
    this.favourite = favourite;
  }

  public final long getCreationDate() {
    return this.creationDate;
  }

  public final boolean isFavourite() {
    return this.favourite;
  }

  public final long getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  @Override
  public boolean equals(Object other) {
    // Compares the fields in declaration order and stops at the first difference.
    if ((this == other)) return true;
    if (!(other instanceof HistoryEntity)) return false;
    HistoryEntity otherEntity = (HistoryEntity) other;
    if (this.id != otherEntity.id) return false;
    if (!Intrinsics.areEqual(this.name, otherEntity.name)) return false;
    if (this.creationDate != otherEntity.creationDate) return false;
    if (this.favourite != otherEntity.favourite) return false;
    return true;
  }

  @Override
  public int hashCode() {
    HistoryEntity $this$hashCode = this;
    // Folds the fields with multiplier 31, and favourite adds 1 or 0 last. Two records that differ
    // only in favourite therefore have hashes exactly 1 apart.
    int result = Long.hashCode($this$hashCode.id);
    result = result * 31 + $this$hashCode.name.hashCode();
    result = result * 31 + Long.hashCode($this$hashCode.creationDate);
    result = result * 31 + ($this$hashCode.favourite ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    long id = this.id;
    String name = this.name;
    long creationDate = this.creationDate;
    boolean favourite = this.favourite;
    // Example: id 3, name Run, creationDate 1000, favourite true gives HistoryEntity(id=3,
    // name=Run, creationDate=1000, favourite=true).
    return "HistoryEntity(id=" + id + ", name=" + name + ", creationDate=" + creationDate + ", favourite=" + favourite + ")";
  }
}
