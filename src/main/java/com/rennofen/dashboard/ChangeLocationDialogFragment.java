/*
 * Declares an empty class with no fields, methods or supertype other than Object.
 */
package com.rennofen.dashboard;

public class ChangeLocationDialogFragment  {
}
