/*
 * Three priority levels whose value field rises 0, 1, 2 from low to high.
 */
package linkservice.parcel;

public enum Priority
{
  PRIORITY_LOW(0),
  PRIORITY_MIDDLE(1),
  PRIORITY_HIGH(2);
  
  public final int value;
  
  private Priority(int value)
  {
    this.value = value;
  }
}
