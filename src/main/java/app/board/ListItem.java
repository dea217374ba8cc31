/*
 * A closed set of row kinds: a row holding one StopwatchViewEntity, or the single shared
 * placeholder row. The private constructor keeps the subclasses to the two nested here.
 */
package app.board;
import java.util.Objects;

// region Item sealed hierarchy
public abstract sealed class ListItem {
private ListItem() {}

public static final class EntityItem extends ListItem {
public final StopwatchViewEntity getEntity() {
  return entity;
}
public EntityItem(StopwatchViewEntity entity) {
  super();
  this.entity = entity;
}
private final StopwatchViewEntity entity;

@Override
public boolean equals(Object other) {
  // The same reference is equal at once. Otherwise only another EntityItem whose entity is equal
  // counts.
  if (this != other) {
    if (!(other instanceof EntityItem)) {
      return false;
    }

    EntityItem item = (EntityItem)other;
    if (!Objects.equals(entity, item.entity)) {
      return false;
    }
  }

  return true;
}

@Override
public int hashCode() {
  // Matches equals by hashing the entity alone, which must therefore be non-null here.
  return entity.hashCode();
}

@Override
public String toString() {
  return "Item(entity=" + entity + ")";
}

}

public static final class Placeholder extends ListItem {
/**
 * The only instance is built once in the static block. Without an equals override, placeholders
 * compare by identity, which still works since just this one exists.
 */
public static final Placeholder INSTANCE;

private Placeholder() {
  super();
}

static {
  Placeholder placeholder = new Placeholder();
  INSTANCE = placeholder;
}
}


}
// endregion
