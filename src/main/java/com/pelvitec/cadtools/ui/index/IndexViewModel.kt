/*
 * Declares an empty ViewModel that holds no state and defines no behavior.
 */
package com.pelvitec.cadtools.ui.index

import androidx.lifecycle.ViewModel

class IndexViewModel: ViewModel(){
}
