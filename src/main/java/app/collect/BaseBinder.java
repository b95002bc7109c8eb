/*
 * Declares a public subclass of g_2 that adds no members.
 */
package app.collect;

import I8.g_2;

public class BaseBinder extends g_2 {
}
