// Stand-in for the Adjust SDK's AdjustSessionSuccess: the SDK only passes it to its listeners and reads toString().
package com.adjust.sdk;

public class AdjustSessionSuccess {
}
