package com.alverix;

import android.widget.TextView;
import com.alverix.fragments.HomeFragment;
import com.alverix.model.NewTopNewsList;
import com.alverix.model.NewsPaperList;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import org.junit.Test;

/**
 * The start command's launcher (tools/start.sh runs it against the stand-in server process): the host's
 * part and no more. Starts SplashActivity with the launcher intent, runs the main looper until
 * MainActivity shows the news and prints what the screen shows.
 */
public class AppStart extends AppTestCase {
    @Test
    public void start() {
        MainActivity main = launch(launcherIntent(), MainActivity.class);
        waitFor("the news list", () -> !HomeFragment.mNewTopNewsList.isEmpty()
                && AppConstant.newsPaperList != null && !AppConstant.newsPaperList.isEmpty());
        System.out.println("== " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        System.out.println("-- Newspapers (drawer):");
        for (NewsPaperList paper : AppConstant.newsPaperList) System.out.println("   " + paper.getName());
        System.out.println("-- News:");
        for (NewTopNewsList news : HomeFragment.mNewTopNewsList) {
            System.out.println("   " + news.getNews_title() + " (" + news.getSource_newspaper_name() + ")");
        }
    }
}
