/*
 * Collects the repository view model's UI state and writes one debug log line per product on each
 * emission. Each line gives the product's type, its id and its details, taken from the per-type
 * product maps.
 */
package app.billing

import android.util.Log

class BillingStateCollector(
    val repository: BillingRepository
){
    suspend fun collectState(){
        repository.viewModel().uiState
            .collect { state ->
                state.productsByType.forEach { (type, productMap) ->
                    productMap.forEach { (id, details) ->
                        Log.d("BillingRepository",
                            "Collected product: type=$type, id=$id, $details"
                        )
                    }
                }
            }
    }
}
