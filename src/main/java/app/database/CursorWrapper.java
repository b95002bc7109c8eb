/*
 * Read-only Cursor over a single CursorWindow. The typed getters read the window at the current
 * position. The move methods change only an int position, bounded by the row count taken at
 * construction. Column lookup by name, metadata, observers, requery, deactivate and close all
 * throw UnsupportedOperationException, so callers must address columns by index and must not close
 * it through the Cursor interface. Positioning starts at row 0, not before the first row as on an
 * ordinary Cursor.
 */
package app.database;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

public final class CursorWrapper implements Cursor {
   /**
    * Stored as passed; the wrapper never closes it, since close() throws.
    */
   public final CursorWindow window;
   /**
    * Row index used by every getter; starts at 0, and the move methods keep it in [0, rowCount),
    * except that moveToFirst sets 0 even on an empty window.
    */
   public int position;
   /**
    * Captured once in the constructor; all navigation bounds use this value, while getCount() asks
    * the window again on each call.
    */
   public final int rowCount;

   public CursorWrapper(CursorWindow window) {
      this.window = window;
      this.rowCount = window.getNumRows();
   }

   public void close() {
      throw new UnsupportedOperationException();
   }

   public void copyStringToBuffer(int column, CharArrayBuffer buffer) {
      throw new UnsupportedOperationException();
   }

   public void deactivate() {
      throw new UnsupportedOperationException();
   }

   /**
    * Every getter passes the current position and the column index straight to the window, so
    * bounds on both are checked by CursorWindow, not here.
    */
   public byte[] getBlob(int column) {
      return this.window.getBlob(this.position, column);
   }

   public int getColumnCount() {
      throw new UnsupportedOperationException();
   }

   public int getColumnIndex(String columnName) {
      throw new UnsupportedOperationException();
   }

   public int getColumnIndexOrThrow(String columnName) {
      throw new UnsupportedOperationException();
   }

   public String getColumnName(int column) {
      throw new UnsupportedOperationException();
   }

   public String[] getColumnNames() {
      throw new UnsupportedOperationException();
   }

   public int getCount() {
      return this.window.getNumRows();
   }

   public double getDouble(int column) {
      return this.window.getDouble(this.position, column);
   }

   public Bundle getExtras() {
      throw new UnsupportedOperationException();
   }

   public float getFloat(int column) {
      return this.window.getFloat(this.position, column);
   }

   public int getInt(int column) {
      return this.window.getInt(this.position, column);
   }

   public long getLong(int column) {
      return this.window.getLong(this.position, column);
   }

   /**
    * Returns null because no notification URI can be stored; setNotificationUri throws.
    */
   public Uri getNotificationUri() {
      return null;
   }

   public int getPosition() {
      return this.position;
   }

   public short getShort(int column) {
      return this.window.getShort(this.position, column);
   }

   public String getString(int column) {
      return this.window.getString(this.position, column);
   }

   public int getType(int column) {
      throw new UnsupportedOperationException();
   }

   public boolean getWantsAllOnMoveCalls() {
      throw new UnsupportedOperationException();
   }

   public boolean isAfterLast() {
      throw new UnsupportedOperationException();
   }

   public boolean isBeforeFirst() {
      throw new UnsupportedOperationException();
   }

   public boolean isClosed() {
      throw new UnsupportedOperationException();
   }

   /**
    * True whenever the position is 0, including on an empty window where no row exists.
    */
   public boolean isFirst() {
      boolean first;
      if (this.position == 0) {
         first = true;
      } else {
         first = false;
      }

      return first;
   }

   /**
    * Compares with rowCount - 1; on an empty window that is -1, so this is false at the initial
    * position 0.
    */
   public boolean isLast() {
      int current = this.position;
      boolean last;
      if (current == this.rowCount - 1) {
         last = true;
      } else {
         last = false;
      }

      return last;
   }

   public boolean isNull(int column) {
      return this.window.isNull(this.position, column);
   }

   /**
    * Delegates to moveToPosition, so a target outside [0, rowCount) returns false and leaves the
    * position unchanged; with 5 rows at position 3, move(2) targets 5 and fails, while move(-3)
    * goes to 0.
    */
   public boolean move(int offset) {
      return this.moveToPosition(this.position + offset);
   }

   /**
    * Resets the position before checking rows, so on an empty window it returns false yet still
    * leaves the position at 0.
    */
   public boolean moveToFirst() {
      this.position = 0;
      boolean hasRows;
      if (this.rowCount > 0) {
         hasRows = true;
      } else {
         hasRows = false;
      }

      return hasRows;
   }

   /**
    * With 5 rows this sets position 4; with 0 rows the position is left as it was and false is
    * returned.
    */
   public boolean moveToLast() {
      int rows = this.rowCount;
      boolean moved = false;
      if (rows > 0) {
         this.position = rows - 1;
         moved = true;
      }

      return moved;
   }

   /**
    * At the last row it returns false and stays there, so there is no after-last state. Because a
    * new wrapper starts at row 0, a plain while(moveToNext()) loop begins at row 1.
    */
   public boolean moveToNext() {
      int current = this.position;
      boolean moved;
      if (current < this.rowCount - 1) {
         this.position = current + 1;
         moved = true;
      } else {
         moved = false;
      }

      return moved;
   }

   public boolean moveToPosition(int newPosition) {
      if (newPosition >= 0 && newPosition < this.rowCount) {
         this.position = newPosition;
         return true;
      } else {
         return false;
      }
   }

   /**
    * At row 0 it returns false and stays there; there is no before-first state.
    */
   public boolean moveToPrevious() {
      int current = this.position;
      boolean moved;
      if (current > 0) {
         this.position = current - 1;
         moved = true;
      } else {
         moved = false;
      }

      return moved;
   }

   public void registerContentObserver(ContentObserver observer) {
      throw new UnsupportedOperationException();
   }

   public void registerDataSetObserver(DataSetObserver observer) {
      throw new UnsupportedOperationException();
   }

   public boolean requery() {
      throw new UnsupportedOperationException();
   }

   public Bundle respond(Bundle extras) {
      throw new UnsupportedOperationException();
   }

   public void setNotificationUri(ContentResolver resolver, Uri uri) {
      throw new UnsupportedOperationException();
   }

   public void unregisterContentObserver(ContentObserver observer) {
      throw new UnsupportedOperationException();
   }

   public void unregisterDataSetObserver(DataSetObserver observer) {
      throw new UnsupportedOperationException();
   }
}
