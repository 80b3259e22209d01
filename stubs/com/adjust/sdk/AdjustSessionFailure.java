// Stand-in for the Adjust SDK's AdjustSessionFailure: the SDK only passes it to its listeners and reads toString().
package com.adjust.sdk;

public class AdjustSessionFailure {
}
