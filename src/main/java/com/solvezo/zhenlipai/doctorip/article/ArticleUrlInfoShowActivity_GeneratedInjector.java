package com.solvezo.zhenlipai.doctorip.article;

/**
 * Hilt calls this to inject a ArticleUrlInfoShowActivity's dependencies.
 */
public interface ArticleUrlInfoShowActivity_GeneratedInjector {
  void injectArticleUrlInfoShowActivity(ArticleUrlInfoShowActivity articleUrlInfoShowActivity);
}
