package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for androidx.work:work-rxjava2's RxWorker, which no registry here serves, on the
 * served work-runtime. As there, WorkManager's startWork subscribes to createWork on the worker's
 * background executor, hands the result on through the task executor's background executor, and
 * a stopped worker disposes of the subscription.
 */
public abstract class RxWorker extends ListenableWorker {

  private volatile Disposable subscription;

  public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
    super(appContext, workerParams);
  }

  @NonNull
  public abstract Single<Result> createWork();

  @NonNull
  @Override
  public ListenableFuture<Result> startWork() {
    final SettableFuture<Result> future = SettableFuture.create();
    createWork()
        .subscribeOn(Schedulers.from(getBackgroundExecutor()))
        .observeOn(Schedulers.from(getTaskExecutor().getBackgroundExecutor()))
        .subscribe(new SingleObserver<Result>() {
          @Override public void onSubscribe(Disposable d) {
            subscription = d;
          }

          @Override public void onSuccess(Result result) {
            future.set(result);
          }

          @Override public void onError(Throwable e) {
            future.setException(e);
          }
        });
    return future;
  }

  @Override
  public void onStopped() {
    super.onStopped();
    Disposable d = subscription;
    if (d != null) {
      d.dispose();
    }
  }
}
