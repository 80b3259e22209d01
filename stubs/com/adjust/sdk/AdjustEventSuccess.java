// Stand-in for the Adjust SDK's AdjustEventSuccess: the SDK only passes it to its listeners and reads toString().
package com.adjust.sdk;

public class AdjustEventSuccess {
}
