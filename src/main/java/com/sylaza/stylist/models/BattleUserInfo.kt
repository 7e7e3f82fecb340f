/*
 * Holds a rival's name, image and model name, and maps the rival's preview image to a model
 * number.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class BattleUserInfo(
    var userName: String,
    var userImage: String,
    var modelName: String
): Serializable {
    /**
     * Any userImage not listed, including "rival4_preview.jpg", gives 0.
     */
    fun getModelNum():Int{
        var modelNum = 0
        when(userImage){
            "rival0_preview.jpg"->{
                modelNum = 1
            }
            "rival1_preview.jpg"->{
                modelNum = 2
            }
            "rival2_preview.jpg"->{
                modelNum = 3
            }
            "rival3_preview.jpg"->{
                modelNum = 4
            }
            "rival5_preview.jpg"->{
                modelNum = 5
            }
        }
        return modelNum
    }

}
