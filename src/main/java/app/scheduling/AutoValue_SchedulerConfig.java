/*
 * Immutable scheduler configuration that holds a clock and a map from priority to config value,
 * rejecting null for either in the constructor. Getters return the stored references, and equality
 * and hashing are built from these two fields alone.
 */
package app.scheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.Map;

public final class AutoValue_SchedulerConfig extends SchedulerConfig {

  public final Clock clock;
  public final Map<Priority, SchedulerConfig.ConfigValue> values;

  public AutoValue_SchedulerConfig(
      Clock clock,
      Map<Priority, SchedulerConfig.ConfigValue> values) {
    // Nulls fail here, so every other method can call clock and values without a null check.
    if (clock == null) {
      throw new NullPointerException("Null clock");
    }
    this.clock = clock;
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    this.values = values;
  }

  @Override
  public Clock getClock() {
    return clock;
  }

  @Override
  public Map<Priority, SchedulerConfig.ConfigValue> getValues() {
    return values;
  }

  @Override
  public String toString() {
    return "SchedulerConfig{"
        + "clock=" + clock
        + ", values=" + values
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SchedulerConfig counts, not only this class, so another subclass whose getters return
    // equal clock and values compares equal.
    if (o instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) o;
      return this.clock.equals(that.getClock())
          && this.values.equals(that.getValues());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is folded in by multiplying the running value by 1000003 and XOR-ing the
    // next field, so the order of fields changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= clock.hashCode();
    h$ *= 1000003;
    h$ ^= values.hashCode();
    return h$;
  }

}
