/*
 * An empty class in the pay package, with no fields or methods.
 */
package melnodex.libs.pay;

public class PayInfo {
}
