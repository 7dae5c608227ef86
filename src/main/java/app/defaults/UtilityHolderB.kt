/*
 * Declares UtilityHolderB, an empty class that holds no state or methods.
 */
package app.defaults

class UtilityHolderB
