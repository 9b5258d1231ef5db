package com.sellara.valmevo.viewModels.natalChart;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.sellara.valmevo.repositories.natalChart.NatalFragRepo;

/**
 * View model shared by the natal chart tab fragments (activity scope); it holds the tabs'
 * repository for the selected profile and its cached chart.
 */
public class NatalFragViewModel extends AndroidViewModel {

    private final NatalFragRepo natalFragRepo;

    public NatalFragViewModel(@NonNull Application application) {
        super(application);
        natalFragRepo = new NatalFragRepo(application);
    }
}
