package com.sky.kirikanirobible.view

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.model.Loginpage
import com.sky.kirikanirobible.model.createSub
import com.sky.kirikanirobible.model.getSub
import com.sky.kirikanirobible.view.utils.Companion.GetDevice_UDID
import com.sky.kirikanirobible.view.utils.Companion.KEY_ACCOUNT_LOGIN
import com.sky.kirikanirobible.view.utils.Companion.ToastMessage
import com.sky.kirikanirobible.view.utils.Companion.USER_ID
import com.sky.kirikanirobible.view.utils.Companion.USER_PROFILE_EMAIL
import com.sky.kirikanirobible.view.utils.Companion.USER_PROFILE_IMAGE
import com.sky.kirikanirobible.view.utils.Companion.USER_PROFILE_NAME
import com.sky.kirikanirobible.view.utils.Companion.USER_PROFILE_TOKEN
import com.sky.kirikanirobible.view.utils.Companion.getActivity
import com.sky.kirikanirobible.view.utils.Companion.getApiauthId
import com.sky.kirikanirobible.view.utils.Companion.getEmail
import com.sky.kirikanirobible.view.utils.Companion.getFirstName
import com.sky.kirikanirobible.view.utils.Companion.getSharedHelper
import com.sky.kirikanirobible.view.utils.Companion.getTypeid
import com.sky.kirikanirobible.viewModel.SingInViewModel
import com.sky.kirikanirobible.viewModel.SubscrptionViewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Locale
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private var monthDuration = ""
var productId = ""


fun loginApiCall(activity: MainActivity) {
   println("Signup Api Call")
   loadinDialog.value = true
        val viewModel = ViewModelProvider(activity).get(SingInViewModel::class.java) as SingInViewModel
            try {
                val call: Call<Loginpage> = viewModel.signIn(getTypeid(),  getFirstName(),
                    GetDevice_UDID(activity), getEmail(), "", getApiauthId(), profileImage)!!
                call.enqueue(object : Callback<Loginpage> {
                    override fun onResponse(call: Call<Loginpage>, response: Response<Loginpage>) {
                        try {
                            if (!response.isSuccessful) {
                                return
                            }
                            val loginData: Loginpage? = response.body()
                            println("Signup Api Call " + loginData!!.data)
                            if (loginData.result == 1) {
                                getSharedHelper().putString(getActivity(), KEY_ACCOUNT_LOGIN, loginType)
                                getSharedHelper().putString(activity, USER_ID, loginData.data.user_id)
                                getSharedHelper().putString(activity, USER_PROFILE_IMAGE, loginData.data.profile_image_url)
                                getSharedHelper().putString(activity, USER_PROFILE_EMAIL, loginData.data.email)
                                getSharedHelper().putString(activity, USER_PROFILE_TOKEN, loginData.data.token)
                                getSharedHelper().putString(activity, USER_PROFILE_NAME, loginData.data.name)
                                println("buttonClick " + buttonClick)
                                if(buttonClick=="Sub Purchases"){
                                    getSubscrption(activity,"NoLoading")
                                }
                               else if(buttonClick=="Login Page"){
                                    loadinDialog.value = false
                                    scopelogin.launch{
                                        LoginLayout.loginApiCallOnResponse1()
                                    }
                                    getSubscrption(activity,"NoLoading")
                                }
                                else{
                                    scopeSub.launch {
                                        loginApiCallOnResponse2()
                                    }
                                    getSubscrption(activity,"Loading")
                                }
                            } else {
                                ToastMessage(activity, loginData.error)
                            }
                        } catch (e: SocketTimeoutException) {
                            e.printStackTrace()
                        } catch (e: SocketException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<Loginpage>, t: Throwable) {
                        try {
                            println("OnResponse Failure " + t.message)
                            ToastMessage(
                                activity,
                                activity.resources.getString(R.string.something_went_wrong)
                            )
                            loadinDialog.value = false
                        } catch (e: SocketTimeoutException) {
                            e.printStackTrace()
                        } catch (e: SocketException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

private var billingClient: BillingClient? = null

fun getAvailableProducts() {
    billingClient = BillingClient.newBuilder(getActivity()).setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val responseCode = billingResult.responseCode
            if (responseCode == BillingResponseCode.OK) {
                println("Billing Client Connected")
                Getproduct()
            } else {
                println("Billing Client Connection Failure")
            }
        }

        override fun onBillingServiceDisconnected() {
            println("Billing Client Connection Lost")
        }
    })
}

//-----------------------------------------------------
fun getSubscrption(activity: MainActivity, subTittle:String) {
    println("getSubscrption subTittle $subTittle")
    if(subTittle=="Loading"){loadinDialog.value = true}

    println("Signup Api Call")
    val viewModel = ViewModelProvider(activity).get(SubscrptionViewModel::class.java) as SubscrptionViewModel
    try {
        val userId: String = getSharedHelper().getString(activity, USER_ID)!!
        println("User id for sub $userId")
        val call: Call<getSub> =
            viewModel.getSubscription(getSharedHelper().getString(activity, USER_ID)!!)!!
        call.enqueue(object : Callback<getSub> {
            override fun onResponse(call: Call<getSub>, response: Response<getSub>) {
                try {
                    if (!response.isSuccessful) {
                        println("response Bad request " + response.message())
                       loadinDialog.value = false
                        return
                    }

                    val loginData: getSub? = response.body()
                    println("getSubResponse " + loginData!!.data)
                    if (loginData.result == "1") {
                            CompletedPurchaeg(loginData.data,subTittle)
                    } else {
                        if(buttonClick=="Sub Purchases"){billingSetup(getActivity(),productId)}

                        if(subTittle=="Loading")
                        { ToastMessage(activity, loginData.error)
                          loadinDialog.value = false
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<getSub>, t: Throwable) {
                try {
                    loadinDialog.value = false
                    if(buttonClick=="Sub Purchases"){ billingSetup(getActivity(), productId)}
                    println("OnResponse Failure " + t.message)
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
//-------------------------------createSubscrption----------------------------------
private lateinit var purchase: Purchase
fun createSubscrption(activity: MainActivity) {
    println("createSubscrption")
    val viewModel = ViewModelProvider(activity).get(SubscrptionViewModel::class.java) as SubscrptionViewModel
    try {
        println("createSubscrption User Id "+getSharedHelper().getString(activity, USER_ID)+ "  productId $productId purchaseTime ${purchase.purchaseTime} orderId = ${purchase.orderId}  monthDuration $monthDuration")
        val call: Call<createSub> = viewModel.createSubscription(productId, purchase.purchaseTime.toString(),purchase.orderId, GetDevice_UDID(activity),
            "android", Locale.getDefault().country, activity.resources.getString(R.string.app_name), monthDuration, getSharedHelper().getString(activity, USER_ID)!!,
            "com.sky.kirikanirobible", "1.0")!!
        call.enqueue(object : Callback<createSub> {
            override fun onResponse(call: Call<createSub>, response: Response<createSub>) {
                try {
                    if (!response.isSuccessful) {
                        return
                    }

                    val loginData: createSub? = response.body()
                    println("createSubResponse " + loginData!!.data)

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<createSub>, t: Throwable) {
                try {
                    println("OnResponse Failure " + t.message)
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
