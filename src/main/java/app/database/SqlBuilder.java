/*
 * Builds SQL text by concatenation, wrapping table and column names in double quotes and using ?
 * placeholders for values. Column lists are joined with commas and no spaces. buildSelect always
 * uses the alias T, and buildInsert pairs its column list with an equal number of placeholders.
 */
package app.database;

public final class SqlBuilder {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      "0123456789ABCDEF".toCharArray();
   }

   /**
    * With table "w" and columns {"id","name"} this gives SELECT T."id",T."name" FROM "w" T,
    * followed by a trailing space so another clause can follow directly.
    */
   public static String buildSelect(String tableName, String[] columns) {
      StringBuilder builder = new StringBuilder("SELECT ");
      appendQualifiedColumns(builder, "T", columns);
      builder.append(" FROM ");
      builder.append('"');
      builder.append(tableName);
      builder.append('"');
      builder.append(' ');
      builder.append("T");
      builder.append(' ');
      return builder.toString();
   }

   /**
    * Separates columns by commas with no trailing comma; an empty array appends nothing.
    */
   public static void appendQualifiedColumns(StringBuilder builder, String tableAlias, String[] columns) {
      int length = columns.length;

      for(int i = 0; i < length; ++i) {
         String column = columns[i];
         builder.append(tableAlias);
         builder.append('.');
         builder.append('"');
         builder.append(column);
         builder.append('"');
         if (i < length - 1) {
            builder.append(',');
         }
      }

   }

   /**
    * With alias T and {"a","b"} this appends T."a"=?,T."b"=?; placeholders follow column order, so
    * bound arguments must follow it too.
    */
   public static void appendEqualsPlaceholders(StringBuilder builder, String tableAlias, String[] columns) {
      for(int i = 0; i < columns.length; ++i) {
         String column = columns[i];
         builder.append(tableAlias);
         builder.append('.');
         builder.append('"');
         builder.append(column);
         builder.append('"');
         builder.append("=?");
         if (i < columns.length - 1) {
            builder.append(',');
         }
      }

   }

   /**
    * The prefix is copied verbatim and no space is added before the quoted table, so it must end
    * with its own space. "INSERT INTO " with table "w" and {"a","b"} gives INSERT INTO "w"
    * ("a","b") VALUES (?,?).
    */
   public static String buildInsert(String insertInto, String tableName, String[] columns) {
      StringBuilder builder = new StringBuilder(insertInto);
      builder.append('"');
      builder.append(tableName);
      builder.append('"');
      builder.append(" (");
      int length = columns.length;

      int i;
      for(i = 0; i < length; ++i) {
         builder.append('"');
         builder.append(columns[i]);
         builder.append('"');
         if (i < length - 1) {
            builder.append(',');
         }
      }

      builder.append(") ");
      builder.append("VALUES (");

      // Emits one ? per column, so the placeholder count always matches the column list.
      for(i = 0; i < columns.length; ++i) {
         if (i < columns.length - 1) {
            builder.append("?,");
         } else {
            builder.append('?');
         }
      }

      builder.append(')');
      return builder.toString();
   }
}
