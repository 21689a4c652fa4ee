/*
 * Task reporting id "10053" whose run removes the owner's key from its storage and then calls
 * recordTime("delete_time"), skipping both when storage is null.
 */
package unnamed;

class DeleteTimeTask extends TaskManager.Task {
   final RecordManager owner;

   DeleteTimeTask(RecordManager owner) {
      this.owner = owner;
   }

   @Override
   public String getTaskId() {
      return "10053";
   }

   @Override
   public void run() {
      if (this.owner.storage != null) {
         this.owner.storage.remove(this.owner.key);
         this.owner.recordTime("delete_time");
      }

   }
}
