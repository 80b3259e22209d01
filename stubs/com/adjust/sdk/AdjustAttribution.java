// Stand-in for the Adjust SDK's AdjustAttribution: the SDK only passes it to its listeners and reads toString().
package com.adjust.sdk;

public class AdjustAttribution {
}
