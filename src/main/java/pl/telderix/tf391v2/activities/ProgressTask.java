package pl.telderix.tf391v2.activities;

/*
 * progress by repeat and actually progress per repeat
 */

public interface ProgressTask {
   /**
    * The argument is an increment; InitActivityProgressTask adds it to a running total capped at
    * 100.
    */
   public void doProgress(int progress);
}
