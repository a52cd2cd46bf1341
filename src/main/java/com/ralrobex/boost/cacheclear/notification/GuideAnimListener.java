package com.ralrobex.boost.cacheclear.notification;

/**
 * Only callback b does work: it calls pulseButton on the guide activity.
 */
class GuideAnimListener implements com.a.a.b {
    final GuideActivity activity;

    GuideAnimListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.a animation) {
    }

    @Override
    public void b(com.a.a.a animation) {
        this.activity.pulseButton();
    }

    @Override
    public void c(com.a.a.a animation) {
    }

    @Override
    public void d(com.a.a.a animation) {
    }
}
