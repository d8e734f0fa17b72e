/*
 * Drives the RRU connection: startSearch starts a UDP broadcast, arms a retry timer and subscribes
 * to disconnect and heartbeat messages, while the broadcast listener reports a TCP connection to
 * the view. The timer window re-sends the broadcast while the TCP client stays unconnected and
 * reports failure on its last tick, and a "disconnect" message opens a new, longer window.
 * detachView undoes all of this by disposing the timer, stopping the TCP client and unregistering
 * from the messenger.
 */
package com.syralix.teamtalk.view.rru;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syralix.hollylib.mvp.base.BasePresenter;
import com.syralix.hollylib.mvvm.binding.command.BindingAction;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_BoardCast;
import com.syralix.teamtalk.protocol.tcp.TcpHostClient;
import com.syralix.teamtalk.udp.OnBroadcastReceiveListener;
import com.syralix.teamtalk.udp.UdpBoardCast;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.wifi.WifiAdmin;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RRUConfigPresenter<V extends RRUConfigContract.RRUConfigMvpView> extends BasePresenter<V>
        implements RRUConfigContract.RRUConfigMvpPresenter<V> {
    /**
     * Set on the first TCP connection and never cleared here, so the success message appears at
     * most once per presenter.
     */
    public boolean connected;
    public Context context;

    /**
     * Holds the last heartbeat cascade state; it starts at -1, so the first state other than -1 is
     * always stored.
     */
    public int cascadedState = -1;

    public RRUConfigPresenter(Context context) {
        this.context = context;
    }

    public Disposable timer;

    // Re-sends the broadcast every 5 seconds until the TCP link is up; reports a failure on the last attempt
    private void scheduleReconnect(int delay, int retryCount) {
        // A new window replaces a running one, so an earlier window neither retries nor reports.
        if (timer != null) timer.dispose();
        // The first tick comes after delay seconds and then one every 5 seconds, for retryCount
        // ticks in all; with (5, 5) the ticks land at 5, 10, 15, 20 and 25 seconds, and the last
        // one reports failure if the link is still down.
        timer = Observable.interval(delay, 5, TimeUnit.SECONDS).take(retryCount)
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        if (!TcpHostClient.getInstance().isConnected()) {
                            // Ticks are numbered from 0, so every tick except the last re-sends;
                            // with retryCount 10, ticks 0 to 8 broadcast and tick 9 reports.
                            if (tick < retryCount - 1) {
                                UdpBoardCast.getInstance().start(true);
                            } else {
                                Log.e("无线通话", "连接断开----");
                                if (getView() != null) {
                                    getView().showConnectionResult(false,
                                            context.getResources().getString(delay == 1 ? R.string.disconnect_retry : R.string.connect_fail_retry));
                                }
                            }
                        } else {
                            if (timer != null) {
                                timer.dispose();
                            }
                        }
                    }
                });
    }

    @Override
    public void startSearch() {
        scheduleReconnect(5, 5);

        UdpBoardCast.getInstance().setListener(new OnBroadcastReceiveListener() {
            @Override
            public void onBroadcastReceived(Pro_BoardCast proBoardCast) {
                Log.i("无线通话", "sendBoardcast receive");
            }

            @Override
            public void onSendFailed() {
            }

            @Override
            public void onTcpConnected() {
                Log.i("无线通话", "sendBoardcast onLogin");
                // The view update is posted to the UI thread of the context, which therefore must
                // be an Activity.
                Activity activity = (Activity) context;
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (RRUConfigPresenter.this.getView() != null) {
                                    if (!connected) {
                                        connected = true;
                                        RRUConfigPresenter.this.getView().showConnectionResult(true,
                                                context.getResources().getString(R.string.device_connect_success));
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onStart() {
                Log.i("无线通话", "sendBoardcast onStart");
            }

            @Override
            public void onStop() {
            }
        }).start(true);

        Messenger.getDefault().register(this, "disconnect", new BindingAction() {
            @Override
            public void call() {
                // A disconnect that arrives after the screen is destroyed starts no retry window.
                if (!(((Activity) context).isDestroyed())) {
                    Log.i("无线通话", "进行重连时设备的SSID::" + WifiAdmin.getWifiSsid().replace("\"",""));
                    scheduleReconnect(1, 10);
                }
            }
        });

        // Repeated heartbeats with an unchanged state return early, so DataUtil is updated only
        // when the state changes.
        Messenger.getDefault().register(this, "Pro_Heart", Integer.class, integer -> {
            Log.i("无线通话", "收到级联状态通知 state::" + integer + ",,,curCascadedState::" + cascadedState);
            if (cascadedState == integer) {
                return;
            }
            cascadedState = integer;
            DataUtil.setCascadedState(integer);
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (timer != null) {
            timer.dispose();
        }

        // The TCP link is stopped whenever the view detaches, so it does not outlive this screen.
        TcpHostClient.getInstance().stop();
        Messenger.getDefault().unregister(this);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
    }
}
